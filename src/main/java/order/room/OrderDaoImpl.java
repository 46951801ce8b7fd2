/*
 * Reads and writes rows of the `Order` table through Room. deleteByOrderNo binds one value into a
 * shared prepared statement and runs it in a transaction. insert hands the entity to the insertion
 * adapter inside a transaction. getToSendOrderListFromDB reads every row and builds an Order from
 * each. Each method first checks that it is not inside a suspending transaction, and each acquired
 * statement, cursor and query is released in a finally block.
 */
package order.room;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elretix.record.order.dao.OrderDao;
import com.elretix.record.order.entity.Order;

import java.util.ArrayList;
import java.util.List;

public final class OrderDaoImpl implements OrderDao {
   public final RoomDatabase __db;
   /**
    * Builds and binds the INSERT OR REPLACE for a whole Order.
    */
   public final OrderInsertionAdapter __insertionAdapterOfOrder;
   /**
    * Shared delete statement; each use must acquire it and later release it.
    */
   public final OrderDeleteStatement __preparedStmtOfDeleteByOrderNo;

   /**
    * Both helpers are built on the same database, so their statements run inside the transactions
    * this class begins.
    */
   public OrderDaoImpl(RoomDatabase database) {
      this.__db = database;
      this.__insertionAdapterOfOrder = new OrderInsertionAdapter(database);
      this.__preparedStmtOfDeleteByOrderNo = new OrderDeleteStatement(database);
   }

   @Override
   public final void deleteByOrderNo(String orderNo) {
      // Throws if called from inside a suspending transaction, where this blocking call is not
      // allowed.
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.__preparedStmtOfDeleteByOrderNo.acquire();
      // With a null orderNo the condition becomes orderNo = NULL, which SQL never treats as true,
      // so no row is deleted.
      if (orderNo == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, orderNo);
      }

      // The transaction starts after binding. setTransactionSuccessful is reached only if the
      // delete returns, so an exception leaves endTransaction to roll it back.
      this.__db.beginTransaction();

      try {
         // The count of deleted rows is ignored; zero matches is not an error.
         statement.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         // Releasing in finally hands the statement back even when the delete throws, so the next
         // caller can acquire it.
         this.__preparedStmtOfDeleteByOrderNo.release(statement);
      }

   }

   /**
    * The query has no WHERE clause, so every row is returned; an empty table gives an empty list,
    * never null.
    */
   @Override
   public final List<Order> getToSendOrderListFromDB() {
      // Zero bind arguments, since the SQL has no placeholders.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from `Order`", 0);
      this.__db.assertNotSuspendingTransaction();
      // false asks Room not to copy the cursor, and null means no cancellation signal.
      Cursor cursor = DBUtil.query(this.__db, query, false, null);

      ArrayList<Order> list;
      try {
         // Column positions are resolved once by name before the loop. A missing column throws
         // here rather than on each row.
         int keyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "keyId");
         int orderNoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderNo");
         int guarateeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "guarateeType");
         int payLimitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "payLimit");
         int payTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "payType");
         int productNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productName");
         int productCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productCode");
         int recordStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recordStatus");
         int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
         int converageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "converage");
         int feeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fee");
         int guarateeLimitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "guarateeLimit");
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int agentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "agentId");
         int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
         int gradeCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gradeCode");
         int remakeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remake");
         int rectMsgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rectMsg");
         int renewalFeeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "renewalFee");
         int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
         int serNoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serNo");
         int recordTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recordType");
         int toSendDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "toSendData");
         int insuresNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "insuresName");
         int insuresMobileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "insuresMobile");
         int holdersNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "holdersName");
         int holdersMobileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "holdersMobile");
         int recordStartTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recordStartTime");
         int recordEndTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recordEndTime");
         int faceNeedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "faceNeed");
         int recordPreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recordPre");
         int bsTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bsType");
         // Presized to the row count, so the list does not grow while filling.
         list = new ArrayList<>(cursor.getCount());

         while(true) {
            // The cursor starts before the first row, so an empty result leaves the loop at once.
            if (!cursor.moveToNext()) {
               break;
            }

            // keyId and recordStatus are read straight into int with no null check, unlike every
            // other column.
            int keyId = cursor.getInt(keyIdIndex);
            String orderNo;
            if (cursor.isNull(orderNoIndex)) {
               orderNo = null;
            } else {
               orderNo = cursor.getString(orderNoIndex);
            }

            String guarateeType;
            if (cursor.isNull(guarateeTypeIndex)) {
               guarateeType = null;
            } else {
               guarateeType = cursor.getString(guarateeTypeIndex);
            }

            String payLimit;
            if (cursor.isNull(payLimitIndex)) {
               payLimit = null;
            } else {
               payLimit = cursor.getString(payLimitIndex);
            }

            // payType is the only nullable number. A NULL stays null in the Integer instead of
            // going through getInt.
            Integer payType;
            if (cursor.isNull(payTypeIndex)) {
               payType = null;
            } else {
               payType = cursor.getInt(payTypeIndex);
            }

            String productName;
            if (cursor.isNull(productNameIndex)) {
               productName = null;
            } else {
               productName = cursor.getString(productNameIndex);
            }

            String productCode;
            if (cursor.isNull(productCodeIndex)) {
               productCode = null;
            } else {
               productCode = cursor.getString(productCodeIndex);
            }

            int recordStatus = cursor.getInt(recordStatusIndex);
            String address;
            if (cursor.isNull(addressIndex)) {
               address = null;
            } else {
               address = cursor.getString(addressIndex);
            }

            String converage;
            if (cursor.isNull(converageIndex)) {
               converage = null;
            } else {
               converage = cursor.getString(converageIndex);
            }

            String fee;
            if (cursor.isNull(feeIndex)) {
               fee = null;
            } else {
               fee = cursor.getString(feeIndex);
            }

            String guarateeLimit;
            if (cursor.isNull(guarateeLimitIndex)) {
               guarateeLimit = null;
            } else {
               guarateeLimit = cursor.getString(guarateeLimitIndex);
            }

            // id is a text column separate from the integer keyId.
            String id;
            if (cursor.isNull(idIndex)) {
               id = null;
            } else {
               id = cursor.getString(idIndex);
            }

            String agentId;
            if (cursor.isNull(agentIdIndex)) {
               agentId = null;
            } else {
               agentId = cursor.getString(agentIdIndex);
            }

            String createTime;
            if (cursor.isNull(createTimeIndex)) {
               createTime = null;
            } else {
               createTime = cursor.getString(createTimeIndex);
            }

            String gradeCode;
            if (cursor.isNull(gradeCodeIndex)) {
               gradeCode = null;
            } else {
               gradeCode = cursor.getString(gradeCodeIndex);
            }

            String remake;
            if (cursor.isNull(remakeIndex)) {
               remake = null;
            } else {
               remake = cursor.getString(remakeIndex);
            }

            String rectMsg;
            if (cursor.isNull(rectMsgIndex)) {
               rectMsg = null;
            } else {
               rectMsg = cursor.getString(rectMsgIndex);
            }

            String renewalFee;
            if (cursor.isNull(renewalFeeIndex)) {
               renewalFee = null;
            } else {
               renewalFee = cursor.getString(renewalFeeIndex);
            }

            String updateTime;
            if (cursor.isNull(updateTimeIndex)) {
               updateTime = null;
            } else {
               updateTime = cursor.getString(updateTimeIndex);
            }

            String serNo;
            if (cursor.isNull(serNoIndex)) {
               serNo = null;
            } else {
               serNo = cursor.getString(serNoIndex);
            }

            String recordType;
            if (cursor.isNull(recordTypeIndex)) {
               recordType = null;
            } else {
               recordType = cursor.getString(recordTypeIndex);
            }

            String toSendData;
            if (cursor.isNull(toSendDataIndex)) {
               toSendData = null;
            } else {
               toSendData = cursor.getString(toSendDataIndex);
            }

            String insuresName;
            if (cursor.isNull(insuresNameIndex)) {
               insuresName = null;
            } else {
               insuresName = cursor.getString(insuresNameIndex);
            }

            String insuresMobile;
            if (cursor.isNull(insuresMobileIndex)) {
               insuresMobile = null;
            } else {
               insuresMobile = cursor.getString(insuresMobileIndex);
            }

            String holdersName;
            if (cursor.isNull(holdersNameIndex)) {
               holdersName = null;
            } else {
               holdersName = cursor.getString(holdersNameIndex);
            }

            String holdersMobile;
            if (cursor.isNull(holdersMobileIndex)) {
               holdersMobile = null;
            } else {
               holdersMobile = cursor.getString(holdersMobileIndex);
            }

            String recordStartTime;
            if (cursor.isNull(recordStartTimeIndex)) {
               recordStartTime = null;
            } else {
               recordStartTime = cursor.getString(recordStartTimeIndex);
            }

            String recordEndTime;
            if (cursor.isNull(recordEndTimeIndex)) {
               recordEndTime = null;
            } else {
               recordEndTime = cursor.getString(recordEndTimeIndex);
            }

            String faceNeed;
            if (cursor.isNull(faceNeedIndex)) {
               faceNeed = null;
            } else {
               faceNeed = cursor.getString(faceNeedIndex);
            }

            String recordPre;
            if (cursor.isNull(recordPreIndex)) {
               recordPre = null;
            } else {
               recordPre = cursor.getString(recordPreIndex);
            }

            String bsType;
            if (cursor.isNull(bsTypeIndex)) {
               bsType = null;
            } else {
               bsType = cursor.getString(bsTypeIndex);
            }

            // Arguments follow the Order constructor's positional order. Swapping two adjacent
            // string columns here would still compile and silently mix the fields.
            list.add(new Order(keyId, orderNo, guarateeType, payLimit, payType, productName, productCode, recordStatus, address, converage, fee, guarateeLimit, id, agentId, createTime, gradeCode, remake, rectMsg, renewalFee, updateTime, serNo, recordType, toSendData, insuresName, insuresMobile, holdersName, holdersMobile, recordStartTime, recordEndTime, faceNeed, recordPre, bsType));
         }
      } finally {
         // Cursor close and query release run even if a column read throws; release returns the
         // query object to Room's pool.
         cursor.close();
         query.release();
      }

      return list;
   }

   /**
    * Runs the adapter's INSERT OR REPLACE in its own transaction. If the insert throws,
    * setTransactionSuccessful is skipped and endTransaction rolls back.
    */
   @Override
   public final void insert(Order order) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         // The adapter acquires, binds and releases its own statement for this one entity.
         this.__insertionAdapterOfOrder.insert(order);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }
}
