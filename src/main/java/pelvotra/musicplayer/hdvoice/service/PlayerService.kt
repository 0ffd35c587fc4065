package pelvotra.musicplayer.hdvoice.service

typealias PlayerService = MusicService
