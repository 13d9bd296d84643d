/*
 * Accepts a file only when the text after its last dot is jpg in any letter case; jpeg files and
 * names without a dot are rejected.
 */
package app.epaper2;

import java.io.File;
import java.io.FileFilter;

import kotlin.text.StringsKt;

public final class JpgFileFilter implements FileFilter {
   @Override
   public final boolean accept(File pathName) {
      String name = pathName.getName();
      return StringsKt.equals(StringsKt.substringAfterLast(name, '.', ""), "jpg", false);
   }
}
