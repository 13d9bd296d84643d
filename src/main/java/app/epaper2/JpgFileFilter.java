package app.epaper2;

import java.io.File;
import java.io.FileFilter;

import app.text.StringUtils;
import app.text.StringUtils2;

public final class JpgFileFilter implements FileFilter {
   @Override
   public final boolean accept(File pathName) {
      String name = pathName.getName();
      // Accepts a file only when its name's text after the last dot is "jpg". A name with no dot
      // yields the fallback and does not match.
      return StringUtils2.equals(StringUtils.substringAfterLast('.', name, ""), "jpg", false);
   }
}
