/*
 * Shows a bottom-sheet screen for sharing an article, with a giveaway option and a share-image
 * option. onCreate reads the cmsId and title extras, applies the theme and entry animation, and
 * wires the close actions. onResume runs on every return to the screen. It computes the remaining
 * giveaway quota as the stored limit minus the number of stored giveaway article ids, then
 * configures both options from it. With no quota left, both options are locked and the giveaway
 * button opens an info dialog; otherwise the options toggle and the button closes the screen.
 */
package com.prirador.live.ui._common

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.content.ContextCompat
import base.BaseSupportActivity
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.util.controller.SharedPreferencesController
import com.prirador.live.util.helper.DialogHelper
import com.prirador.live.util.helper.UIHelper
import databinding.ActivityShareBinding
import support.SupportOptions

class ShareActivity : BaseSupportActivity() {
    override fun getSettingsConfig(): SettingsConfigVO? {
        return null
    }
    override fun getSupportOptions(): SupportOptions? {
        return null
    }
    lateinit var binding: ActivityShareBinding
    private val `articleGiveawayLimit` by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { `SharedPreferencesController`.`getArticleGiveawayLimit`(this) }
    /**
     * This is evaluated once, on first access, so unlike onResume it does not see later changes.
     * With a limit of 3 and 3 stored ids it is true.
     */
    val `articleGiveawayLimitAmountReached` by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { `SharedPreferencesController`.`getArticleGiveawayLimit`(this) - `SharedPreferencesController`.`getGiveawayArticleCmsIds`(this).size < 1 }
    var `cmsId` = ""
    var `articleTitle` = ""
    override fun `onCreate`(savedInstanceState: Bundle?) {
        super.`onCreate`(savedInstanceState)

        // Missing extras become empty strings.
        `cmsId` = intent.`getStringExtra`("cmsId") ?: ""
        `articleTitle` = intent.`getStringExtra`("title") ?: ""

        // The dark theme is set before the layout is inflated, so the inflated views use it.
        if (`UIHelper`.`isDarkModeEnabled`(this))
            setTheme(R.style.Theme_AppCompat_Translucent_Dark_NoTitleBar)

        binding = `ActivityShareBinding`.`inflate`(`layoutInflater`)
        setContentView(binding.root)
        window.`setStatusBarColor`(ContextCompat.`getColor`(this, R.color.hbVariant06V500))
        `overridePendingTransition`(R.anim.share_bottom_sheet_slide_up, R.anim.push_out_down)
        Handler(`Looper`.`getMainLooper`()).postDelayed({
            // tapping outside the sheet closes it once the slide-in has finished
            binding.root.`setOnClickListener` { `finish`() }
        }, 500L)
        //header
        binding.`closeButton`.`setOnClickListener` { `finish`() }
    }

    override fun `onResume`() {
        super.`onResume`()

        val giveawayAmount = `SharedPreferencesController`.`getArticleGiveawayLimit`(this)
        n8.e.a.`d`("article giveaway limit: $giveawayAmount")

        // With a limit of 5 and 2 stored ids this is 3. With a limit of 2 and 3 stored ids it is
        // -1, which takes the locked branch.
        val articleGiveawayRemaining =
            `giveawayAmount` - `SharedPreferencesController`.`getGiveawayArticleCmsIds`(this).size

        if (`articleGiveawayRemaining` < 1) {
            // The share-image option is forced on and the giveaway option off.
            binding.`giveawayRadioButton`.`isChecked` = false
            binding.`shareImageRadioButton`.`isChecked` = true

            // Both buttons are disabled, and the listeners below are replaced with empty ones.
            // This overrides any listeners set by an earlier onResume that took the other branch,
            // so a locked screen stays locked.
            binding.`giveawayRadioButton`.`isEnabled` = false
            binding.`shareImageRadioButton`.`isEnabled` = false

            //switch for receive giveaway
            binding.`giveawayOption`.`setOnClickListener` { }
            binding.`giveawayRadioButton`.`setOnCheckedChangeListener` { _, _ -> }

            //switch share image
            binding.`shareImageOption`.`setOnClickListener` { }
            binding.`shareImageRadioButton`.`setOnCheckedChangeListener` { _, _ -> }

            //get giveaway
            binding.`giveawayButton`.`setOnClickListener` { `showDialog`() }
            binding.`giveawayNote`.`setText`(`getString`(R.string.giveaway_note_reached))
            binding.`giveawayNote`.`setTextColor`(ContextCompat.`getColor`(this, R.color.hb_core_new01_dark1))
            binding.`giveawayTitle`.`setTextColor`(ContextCompat.`getColor`(this, R.color.hb_core_new01_dark1))
            binding.`shareImageTitle`.`setTextColor`(ContextCompat.`getColor`(this, R.color.hb_core_new04_dark1))
        } else {
            binding.`giveawayRadioButton`.`isChecked` = true
            binding.`shareImageRadioButton`.`isChecked` = false

            // switch for receive giveaway
            binding.`giveawayOption`.`setOnClickListener` {
                // Tapping the whole option row toggles its radio button, which fires the
                // checked-change listener below.
                binding.`giveawayRadioButton`.`isChecked` = binding.`giveawayRadioButton`.`isChecked`.not()
            }
            // Unchecking the giveaway option shows a short toast with the giveaway note.
            binding.`giveawayRadioButton`.`setOnCheckedChangeListener` { _, isChecked ->
                if (isChecked.not())
                    Toast.`makeText`(this, R.string.giveaway_note, Toast.LENGTH_SHORT).`show`()
            }

            //switch share image
            binding.`shareImageOption`.`setOnClickListener` {
                binding.`shareImageRadioButton`.`isChecked` = binding.`shareImageRadioButton`.`isChecked`.not()
            }
            // Unchecking the share-image option shows a short toast with the screenshot-sharing
            // note.
            binding.`shareImageRadioButton`.`setOnCheckedChangeListener` { _, isChecked ->
                if (isChecked.not())
                    Toast.`makeText`(this, R.string.screenshot_sharing_note, Toast.LENGTH_SHORT).`show`()
            }

            //get giveaway
            binding.`giveawayButton`.`setOnClickListener` { `finish`() }
            // The note is formatted with the limit and the remaining count, for example 5 and 3.
            binding.`giveawayNote`.`setText`(
                `getString`(
                    R.string.giveaway_note_limited,
                    `giveawayAmount`,
                    `articleGiveawayRemaining`
                )
            )
        }
    }

    /**
     * Shows the giveaway info dialog. The lambda passed in closes the activity when the dialog
     * calls it.
     */
    fun `showDialog`() {
        `DialogHelper`(
            this,
            `R`.string.giveaway_option_info_popup_title,
            `R`.string.giveaway_option_info_popup_text,
            `R`.string.snack_impressum_ok,
            null,
            { _, _ -> `finish`() },
        ).`createAndShowDialog`()
    }
}
