/*
 * Insertion adapter for AccountInfo that binds the same way as AccountInsert: the uid goes to
 * parameter 1 and the access token to parameter 2, each as NULL when missing. Room compiles the
 * statement text that createQuery returns from AppHelper.removeMarkers, then runs it once per
 * item.
 */
package app.storage2;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.AccountInfo;

public final class AccountInsertOrIgnore extends EntityInsertionAdapter {
   @Override
   public final String createQuery() {
      return AppHelper.removeMarkers("INS(ERT) OR* IG+NOR,E I-NTO. `a/cco0unt1_in2fo`3 (`4uid5`,`6acc7ess8Tok9en`:) V;ALU<ES =(?,>?)");
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object item) {
      AccountInfo info = (AccountInfo) item;
      if (info.getUid() == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, info.getUid());
      }

      if (info.getAccessToken() == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, info.getAccessToken());
      }
   }

   public AccountInsertOrIgnore(RoomDatabase database, int adapterKind) {
      super(database);
   }
}
