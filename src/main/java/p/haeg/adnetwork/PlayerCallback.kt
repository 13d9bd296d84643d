package p.haeg.adnetwork

import p.haeg.adapter.PlayerInfo

/** What a player observer tells of the ad's player: its state, duration and video, or null when none was found. */
interface PlayerCallback {
    fun onPlayerInfo(playerInfo: PlayerInfo?)
}
