/*
 * Holds the one-parameter SQL that deletes every `Order` row whose orderNo equals the bound value.
 */
package order.room;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class OrderDeleteStatement extends SharedSQLiteStatement {
   public OrderDeleteStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "delete from `Order` where orderNo = ? ";
   }
}
