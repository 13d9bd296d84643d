/*
 * Contract for supplying a single float progress value on request.
 */
package app.theme3;

public interface FloatProvider {
    float getProgress();
}
