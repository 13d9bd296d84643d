package presenter

/** The registration screen's presenter; [view] is the screen while it is in front. */
class RegistrationPresenterImpl {
    var view: RegistrationView? = null
}
