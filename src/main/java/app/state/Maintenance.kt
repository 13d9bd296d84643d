/*
 * One OwnfigState case that carries a title, body text and URL.
 */
package app.state

data class Maintenance(

    val title: String,
    val body: String,
    val url: String

) : OwnfigState()
