// Stand-in for the Sourcepoint CMP library (not served by the registry): the model types the app names.
package com.sourcepoint.cmplibrary.model

import com.sourcepoint.cmplibrary.ConsentActionType

class ConsentAction(val actionType: ConsentActionType, val customActionId: String?)

enum class PMTab { DEFAULT, PURPOSES, VENDORS, FEATURES }

enum class CampaignsEnv { STAGE, PUBLIC }

enum class MessageLanguage { ENGLISH, GERMAN }
