/*
 * Lists the supported social and contact link kinds, each with a lowercase platform string.
 */
package com.prirador.live.data.models.content

enum class SocialMediaType(val platform: String){
    EMAIL("email"),
    FACEBOOK("facebook"),
    LINKEDIN("linkedin"),
    TWITTER("twitter"),
    XING("xing"),
    INSTAGRAM("instagram"),
    WEBSITE("website"),
    YOUTUBE("youtube")
}
