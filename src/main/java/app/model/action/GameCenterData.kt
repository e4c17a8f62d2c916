/*
 * Holds the nullable fields of a game center push; parse supplies fallbacks for them, and toString
 * joins a removeMarkers label with each field in order.
 */
package app.model.action

import app.text.removeMarkers

data class GameCenterData(
    val coverUrl: String?, // 封面
    val title: String?, // 标题
    val content: String?, // 内容
    val endImageUrl: String?,
    val gameId: String?//游戏id
) : PushAction() {
    override fun toString(): String =
        removeMarkers("Rec(omm)end*Gam+eAc,tio-nDa.ta(/cov0erU1rl=") + coverUrl +
            ", t(itl)e=" + title +
            ", c(ont)ent*=" + content +
            ", e(ndI)mag*eUr+l=" + endImageUrl +
            ", g(ame)Id=" + gameId + ')'
}
