/*
 * Empty abstract base whose only declared supertype is the o0.a_2 interface.
 */
package app.render;

public abstract class AbstractPainterSource implements o0.a_2 {

}
