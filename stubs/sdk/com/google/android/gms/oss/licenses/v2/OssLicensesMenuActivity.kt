// Stand-in for play-services-oss-licenses (not served by the registry): lists the licenses the app ships
// (res/raw/third_party_license_metadata, lines "offset:length name" into res/raw/third_party_licenses) and
// shows one's text when tapped.
package com.google.android.gms.oss.licenses.v2

import android.app.AlertDialog
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.activity.ComponentActivity

class OssLicensesMenuActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val licenses = readRaw("third_party_licenses")
        val entries = readRaw("third_party_license_metadata").lines().mapNotNull { line ->
            val range = line.substringBefore(' ', "").split(':')
            if (range.size != 2) return@mapNotNull null
            val start = range[0].toIntOrNull() ?: return@mapNotNull null
            val length = range[1].toIntOrNull() ?: return@mapNotNull null
            line.substringAfter(' ') to licenses.substring(start.coerceAtMost(licenses.length), (start + length).coerceAtMost(licenses.length))
        }.sortedBy { it.first.lowercase() }
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, entries.map { it.first })
        // A tapped license's text shows in a dialog on this screen, where the library opens it on
        // a screen of its own.
        list.setOnItemClickListener { _, _, position, _ ->
            AlertDialog.Builder(this).setTitle(entries[position].first).setMessage(entries[position].second)
                .setPositiveButton(android.R.string.ok, null).show()
        }
        setContentView(list)
    }

    private fun readRaw(name: String): String {
        val id = resources.getIdentifier(name, "raw", packageName)
        if (id == 0) return ""
        return resources.openRawResource(id).bufferedReader().use { it.readText() }
    }
}
