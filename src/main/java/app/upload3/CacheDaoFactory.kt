/*
 * Hands out the shared database singleton's videoDao() as a PayDao.
 */
package app.upload3

import app.storage2.PayDao
import com.alnera.video.vibe.lib_commons.database.DatingDataBase

object CacheDaoFactory : () -> PayDao {
    override fun invoke(): PayDao = DatingDataBase.getInstance().videoDao()
}
