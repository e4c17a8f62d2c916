/*
 * Builds a new MusicAdapter on each call from the panel's host and two helpers that each wrap the
 * same panel.
 */
package app.live4

import app.adapter.MusicAdapter

/**
 * 创建 [MusicAdapter]。
 */
class ViewModelFactoryProvider(
    val owner: MusicPanel,
) : () -> MusicAdapter {
    override fun invoke(): MusicAdapter = MusicAdapter(
        owner.host,
        RoomModeSupplier(owner),
        MusicEventHandler(owner),
    )
}
