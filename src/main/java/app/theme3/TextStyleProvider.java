/*
 * Contract supplying two Compose text styles, one for titles and one for body text.
 */
package app.theme3;

import androidx.compose.ui.text.TextStyle;

public interface TextStyleProvider {
    TextStyle getTitleStyle();
    TextStyle getBodyStyle();
}
