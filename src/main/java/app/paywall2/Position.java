/*
 * Immutable pair of integer coordinates with value equality: two positions are equal when both x
 * and y match.
 */
package app.paywall2;

public final class Position {
   public final int x;
   public final int y;

   public Position(int x, int y) {
      this.x = x;
      this.y = y;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Position)) {
         return false;
      } else {
         Position position = (Position)other;
         if (this.x != position.x) {
            return false;
         } else {
            return this.y == position.y;
         }
      }
   }

   @Override
   public final int hashCode() {
      int xHash = Integer.hashCode(this.x);
      // The hash is 31 * x + y, so (2, 5) gives 67, and positions that are equal hash alike.
      return Integer.hashCode(this.y) + xHash * 31;
   }

   @Override
   public final String toString() {
      return "Position(x=" + this.x + ", y=" + this.y + ")";
   }
}
