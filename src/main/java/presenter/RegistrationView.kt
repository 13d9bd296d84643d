package presenter

/** The registration screen as its presenter sees it. */
interface RegistrationView
