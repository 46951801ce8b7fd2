/*
 * Turns an Order into one row of the `Order` table for Room's insert path. createQuery supplies an
 * INSERT OR REPLACE over 32 columns, and bind fills its 32 placeholders from the entity's getters
 * in the same order. Null object fields are bound as SQL NULL, while keyId and recordStatus are
 * always bound as numbers.
 */
package order.room;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elretix.record.order.entity.Order;

public final class OrderInsertionAdapter extends EntityInsertionAdapter<Order> {
   /**
    * Placeholder n matches the n-th column in createQuery, counting from 1, so adding or moving a
    * column means renumbering every later bind. Index 1 feeds the nullif wrapper, so a keyId of 0
    * is what triggers a new key.
    */
   @Override
   public final void bind(SupportSQLiteStatement statement, Order order) {
      // keyId is bound as a long with no null branch, so it is always a number here.
      statement.bindLong(1, order.getKeyId());
      if (order.getOrderNo() == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, order.getOrderNo());
      }

      if (order.getGuarateeType() == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, order.getGuarateeType());
      }

      if (order.getPayLimit() == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, order.getPayLimit());
      }

      // payType is an Integer: null binds NULL, and any other value has its int widened to long.
      if (order.getPayType() == null) {
         statement.bindNull(5);
      } else {
         statement.bindLong(5, order.getPayType().intValue());
      }

      if (order.getProductName() == null) {
         statement.bindNull(6);
      } else {
         statement.bindString(6, order.getProductName());
      }

      if (order.getProductCode() == null) {
         statement.bindNull(7);
      } else {
         statement.bindString(7, order.getProductCode());
      }

      // recordStatus has no null branch, matching the plain getInt read in the DAO.
      statement.bindLong(8, order.getRecordStatus());
      if (order.getAddress() == null) {
         statement.bindNull(9);
      } else {
         statement.bindString(9, order.getAddress());
      }

      if (order.getConverage() == null) {
         statement.bindNull(10);
      } else {
         statement.bindString(10, order.getConverage());
      }

      if (order.getFee() == null) {
         statement.bindNull(11);
      } else {
         statement.bindString(11, order.getFee());
      }

      if (order.getGuarateeLimit() == null) {
         statement.bindNull(12);
      } else {
         statement.bindString(12, order.getGuarateeLimit());
      }

      // id is bound as text at 13, apart from keyId at 1.
      if (order.getId() == null) {
         statement.bindNull(13);
      } else {
         statement.bindString(13, order.getId());
      }

      if (order.getAgentId() == null) {
         statement.bindNull(14);
      } else {
         statement.bindString(14, order.getAgentId());
      }

      if (order.getCreateTime() == null) {
         statement.bindNull(15);
      } else {
         statement.bindString(15, order.getCreateTime());
      }

      if (order.getGradeCode() == null) {
         statement.bindNull(16);
      } else {
         statement.bindString(16, order.getGradeCode());
      }

      if (order.getRemake() == null) {
         statement.bindNull(17);
      } else {
         statement.bindString(17, order.getRemake());
      }

      if (order.getRectMsg() == null) {
         statement.bindNull(18);
      } else {
         statement.bindString(18, order.getRectMsg());
      }

      if (order.getRenewalFee() == null) {
         statement.bindNull(19);
      } else {
         statement.bindString(19, order.getRenewalFee());
      }

      if (order.getUpdateTime() == null) {
         statement.bindNull(20);
      } else {
         statement.bindString(20, order.getUpdateTime());
      }

      if (order.getSerNo() == null) {
         statement.bindNull(21);
      } else {
         statement.bindString(21, order.getSerNo());
      }

      if (order.getRecordType() == null) {
         statement.bindNull(22);
      } else {
         statement.bindString(22, order.getRecordType());
      }

      if (order.getToSendData() == null) {
         statement.bindNull(23);
      } else {
         statement.bindString(23, order.getToSendData());
      }

      if (order.getInsuresName() == null) {
         statement.bindNull(24);
      } else {
         statement.bindString(24, order.getInsuresName());
      }

      if (order.getInsuresMobile() == null) {
         statement.bindNull(25);
      } else {
         statement.bindString(25, order.getInsuresMobile());
      }

      if (order.getHoldersName() == null) {
         statement.bindNull(26);
      } else {
         statement.bindString(26, order.getHoldersName());
      }

      if (order.getHoldersMobile() == null) {
         statement.bindNull(27);
      } else {
         statement.bindString(27, order.getHoldersMobile());
      }

      if (order.getRecordStartTime() == null) {
         statement.bindNull(28);
      } else {
         statement.bindString(28, order.getRecordStartTime());
      }

      if (order.getRecordEndTime() == null) {
         statement.bindNull(29);
      } else {
         statement.bindString(29, order.getRecordEndTime());
      }

      if (order.getFaceNeed() == null) {
         statement.bindNull(30);
      } else {
         statement.bindString(30, order.getFaceNeed());
      }

      if (order.getRecordPre() == null) {
         statement.bindNull(31);
      } else {
         statement.bindString(31, order.getRecordPre());
      }

      // bsType at 32 closes the list; the number of binds must equal the 32 placeholders.
      if (order.getBsType() == null) {
         statement.bindNull(32);
      } else {
         statement.bindString(32, order.getBsType());
      }

   }

   /**
    * Passes the database on to EntityInsertionAdapter, which prepares the statement from
    * createQuery.
    */
   public OrderInsertionAdapter(RoomDatabase database) {
      super(database);
   }

   // A keyId of 0 is stored as NULL so that SQLite assigns a new key
   @Override
   public final String createQuery() {
      // Example: keyId 0 becomes NULL and SQLite picks the key. keyId 7 is kept as 7, and OR
      // REPLACE deletes any existing row that conflicts on a key before inserting this one, so a
      // duplicate key does not make the call fail.
      return "INSERT OR REPLACE INTO `Order` (`keyId`,`orderNo`,`guarateeType`,`payLimit`,`payType`,`productName`,`productCode`,`recordStatus`,`address`,`converage`,`fee`,`guarateeLimit`,`id`,`agentId`,`createTime`,`gradeCode`,`remake`,`rectMsg`,`renewalFee`,`updateTime`,`serNo`,`recordType`,`toSendData`,`insuresName`,`insuresMobile`,`holdersName`,`holdersMobile`,`recordStartTime`,`recordEndTime`,`faceNeed`,`recordPre`,`bsType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }
}
