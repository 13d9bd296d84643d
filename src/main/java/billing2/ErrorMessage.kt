package billing2

/** Why a topics request failed, with the message a toast shows for it. */
enum class ErrorMessage(val message: String) {
    SERVER_ERROR("Ein Fehler ist aufgetreten. Bitte versuchen Sie es später erneut."),
    CONNECTION_ERROR("Keine Verbindung. Bitte prüfe deine Internetverbindung."),
    CMS_IDS_EMPTY("Ein Fehler ist aufgetreten. Bitte versuchen Sie es später erneut."),
    NO_TOPICS("Ein Fehler ist aufgetreten. Bitte versuchen Sie es später erneut."),
    UNKNOWN("Ein Fehler ist aufgetreten. Bitte versuchen Sie es später erneut."),
}
