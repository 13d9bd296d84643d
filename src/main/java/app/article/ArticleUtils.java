/*
 * Abstract class with no members, so it only provides a type name.
 */
package app.article;

public abstract class ArticleUtils {
}
