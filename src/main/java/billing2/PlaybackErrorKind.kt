package billing2

/** Why audio playback failed, with the message a toast shows for it. */
enum class PlaybackErrorKind(val message: String) {
    IO_ERROR("Die Audiodatei konnte nicht geladen werden."),
    CONNECTION_ERROR("Keine Verbindung. Bitte prüfe deine Internetverbindung."),
    SERVER_ERROR("Ein Fehler ist aufgetreten. Bitte versuchen Sie es später erneut."),
    GENERAL_ERROR("Ein Fehler ist aufgetreten. Bitte versuchen Sie es später erneut."),
}
