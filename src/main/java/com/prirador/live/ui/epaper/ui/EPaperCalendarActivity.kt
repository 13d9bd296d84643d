/*
 * Lets the user pick a year and month and hands the choice back to the calling activity. The
 * caller passes a list of years and a JSON map from each year to its months. onCreate reverses
 * both, puts ALL first in each, and fills the year spinner. Picking a year rebuilds the month
 * spinner from that year's list, and the month listener looks up positions in the list of
 * selectedYear. Confirm returns both selections with RESULT_OK, while abort and back finish
 * without setting a result.
 */
package com.prirador.live.ui.epaper.ui

import app.analytics.AnalyticsFacade
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.gson.reflect.TypeToken
import com.prirador.live.R
import com.prirador.live.util.extensions.applyEdgeToEdge
import databinding.ActivityEpaperCalendarBinding
import com.google.gson.Gson

class EPaperCalendarActivity : AppCompatActivity() {

    private lateinit var binding : ActivityEpaperCalendarBinding
    private lateinit var years: MutableList<String>
    private lateinit var yearMonthMap: MutableMap<String, MutableList<String>>
    /**
     * Both start as ALL, so confirming before any spinner callback has run returns ALL for year
     * and month.
     */
    private var selectedYear = ALL
    private var selectedMonth = ALL

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The orientation is locked only when the resource flag is true, so other configurations
        // may keep free rotation.
        if (resources.getBoolean(R.bool.portrait_only)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        val view = layoutInflater.inflate(R.layout.activity_epaper_calendar, null, false)
        // Builds the binding by hand by checking each view in a fixed order. The two spinner
        // labels are required to exist but are not stored in the binding. Any miss falls through
        // to the exception below.
        binding = run bind@{
            // Look up every required view, remembering the id of the first one that is missing
            var missingId = R.id.abortButton
            val abortButton = ViewBindings.findChildViewById<View>(view, R.id.abortButton)
            if (abortButton != null) {
                missingId = R.id.backButton
                val backButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.backButton)
                if (backButton != null) {
                    missingId = R.id.calendarLabel
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.calendarLabel) != null) {
                        missingId = R.id.calendarMonthLabel
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.calendarMonthLabel) != null) {
                            missingId = R.id.calendarMonthSpinner
                            val calendarMonthSpinner =
                                ViewBindings.findChildViewById<Spinner>(view, R.id.calendarMonthSpinner)
                            if (calendarMonthSpinner != null) {
                                missingId = R.id.calendarYearLabel
                                if (ViewBindings.findChildViewById<TextView>(view, R.id.calendarYearLabel) != null) {
                                    missingId = R.id.calendarYearSpinner
                                    val calendarYearSpinner =
                                        ViewBindings.findChildViewById<Spinner>(view, R.id.calendarYearSpinner)
                                    if (calendarYearSpinner != null) {
                                        missingId = R.id.confirmButton
                                        val confirmButton =
                                            ViewBindings.findChildViewById<MaterialButton>(view, R.id.confirmButton)
                                        if (confirmButton != null) {
                                            return@bind ActivityEpaperCalendarBinding(
                                                view as ConstraintLayout,
                                                abortButton,
                                                backButton,
                                                calendarMonthSpinner,
                                                calendarYearSpinner,
                                                confirmButton
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // missingId holds the id set just before the failed lookup. For example, if
            // calendarYearSpinner is absent, the message names calendarYearSpinner even though the
            // earlier views were found.
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
        setContentView(binding.root)
        binding.root.applyEdgeToEdge(this, true, true)

        binding.abortButton.setOnClickListener {
            finish()
        }
        binding.backButton.setOnClickListener {
            finish()
        }
        // The result carries whatever strings the spinner listeners last stored. The caller reads
        // them back under these same extra keys.
        binding.confirmButton.setOnClickListener {
            val intent = Intent().apply {
                putExtra(EXTRA_SELECTED_YEAR, selectedYear)
                putExtra(EXTRA_SELECTED_MONTH, selectedMonth)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // The year extra is required, and `!!` throws if it is absent. For example,
        // ["2022","2023","2024"] becomes ["Alle","2024","2023","2022"].
        years = intent.getStringArrayListExtra(EXTRA_YEAR_ARRAY)!!.toMutableList()
        years.reverse()
        years.add(0, ALL)

        val dataJson = intent.extras!!.getString(EXTRA_YEAR_MONTH_MAP)
        val typeToken = object : TypeToken<MutableMap<String, MutableList<String>>>() {}

        // The map extra must be present and parse to a non-null map, or `!!` throws.
        yearMonthMap = Gson().fromJson(dataJson, TypeToken.get(typeToken.type))!!
                as MutableMap<String, MutableList<String>>
        // Every entry in years must be a key of the map, or `!!` throws. ALL is given an empty
        // list first, so it ends up offering only ALL. For example, a year mapped to ["Jan","Feb"]
        // becomes ["Alle","Feb","Jan"].
        years.forEach {
            if (it == ALL) {
                yearMonthMap[it] = mutableListOf()
            }
            yearMonthMap[it]!!.reverse()
            yearMonthMap[it]!!.add(0, ALL)
        }

        // Initialize the ArrayAdapter for Year Spinner
        val arrayAdapter = ArrayAdapter(this, R.layout.spinner_item, years)

        // Specify the layout to use when the list of choices appears
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
        binding.calendarYearSpinner.adapter = arrayAdapter

        binding.calendarYearSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The month spinner gets its own adapter over the selected year's list. This list
                // is the same one that the month listener later indexes through selectedYear.
                val monthList = yearMonthMap[years[position]]
                val monthAdapter = ArrayAdapter(this@EPaperCalendarActivity, R.layout.spinner_item, monthList!!)
                monthAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
                binding.calendarMonthSpinner.adapter = monthAdapter
                selectedYear = years[position]
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Do nothing
            }
        }

        binding.calendarMonthSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position indexes the month list of the current year. For example, with year
                // "2024" mapped to ["Alle","Feb","Jan"], position 2 gives "Jan".
                selectedMonth = yearMonthMap[selectedYear]!![position]
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Do nothing
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including a return from the background, so the analytics call
        // can fire more than once per visit.
        AnalyticsFacade.instance.trackPaywallDismissed(this)
    }

    /**
     * These keys are shared with the caller that starts this activity and reads its result. ALL
     * serves as the first year entry, the first month entry and a map key, and it can come back as
     * a selection.
     */
    companion object {
        const val EXTRA_YEAR_ARRAY = "extra_year_array"
        const val EXTRA_YEAR_MONTH_MAP = "extra_year_month_map"
        const val EXTRA_SELECTED_YEAR = "extra_selected_year"
        const val EXTRA_SELECTED_MONTH = "extra_selected_month"
        const val ALL = "Alle"
    }
}
