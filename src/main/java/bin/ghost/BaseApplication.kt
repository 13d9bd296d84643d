package bin.ghost

import android.app.Application

/** Base class of the program's Application, written from its one caller (PriradorApplication). */
open class BaseApplication(private val flags: Int) : Application()
