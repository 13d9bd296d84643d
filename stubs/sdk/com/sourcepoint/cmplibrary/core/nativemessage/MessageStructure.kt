// Stand-in for the Sourcepoint CMP library (not served by the registry): the stand-in sends no native message.
package com.sourcepoint.cmplibrary.core.nativemessage

class MessageStructure
