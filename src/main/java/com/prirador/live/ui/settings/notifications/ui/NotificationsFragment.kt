/*
 * Shows one switch per notification channel and keeps each switch in step with the injected
 * channel settings. onViewCreated labels the six rows and attaches their click handlers. onResume
 * calls render with this fragment as listener and then copies each channel's activation into its
 * switch, while onPause calls reset. A click checks the switch state and either activates the
 * channel, passing the enum value, or deactivates it by channel id.
 */
package com.prirador.live.ui.settings.notifications.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.prirador.live.app.notifications.NotificationChannel
import app.notifications.NotificationChannelContract
import com.prirador.live.app.notifications.NotificationChannelListener
import com.prirador.live.databinding.FragmentNotificationsBinding
import org.koin.android.ext.android.inject

class NotificationsFragment :
    Fragment(),
    NotificationChannelListener {

    private val notificationSettings: NotificationChannelContract by inject()

    /**
     * Set only between onCreateView and onDestroyView; getBinding asserts non-null, so calling it
     * outside that span throws a NullPointerException.
     */
    private var binding: FragmentNotificationsBinding? = null

    private fun getBinding() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        notificationSettings.reset()
    }

    override fun onResume() {
        super.onResume()
        notificationSettings.render(this)
        // Runs after render and on every resume, so changes made while the fragment was paused
        // show up in the switches.
        syncSwitchStates()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindSwitchListeners()
    }

    /**
     * zip stops at the shorter list. With seven channels, the seventh would get no row; with five,
     * the podcast row would keep its layout label.
     */
    private fun bindSwitchListeners() {
        // The rows stand in the order of NotificationChannel; each shows its channel's name.
        with(getBinding()) { listOf(exclusives, breaking, finance, epaper, marketing, podcast) }
            .zip(NotificationChannel.values()) { row, channel -> row.binding.label.text = channel.channelName }
        getBinding().exclusives.binding.toggle.setOnClickListener(::toggleExclusives)
        getBinding().breaking.binding.toggle.setOnClickListener(::toggleBreaking)
        getBinding().finance.binding.toggle.setOnClickListener(::toggleFinance)
        getBinding().epaper.binding.toggle.setOnClickListener(::toggleEpaper)
        getBinding().marketing.binding.toggle.setOnClickListener(::toggleMarketing)
        getBinding().podcast.binding.toggle.setOnClickListener(::togglePodcast)
    }

    private fun syncSwitchStates() {
        // Assigning isChecked does not call the click handlers, so syncing only updates the
        // switches and never activates or deactivates a channel.
        getBinding().exclusives.binding.toggle.isChecked = notificationSettings.isChannelActivated(NotificationChannel.EXCLUSIVES.channelId)
        getBinding().breaking.binding.toggle.isChecked = notificationSettings.isChannelActivated(NotificationChannel.BREAKING.channelId)
        getBinding().finance.binding.toggle.isChecked = notificationSettings.isChannelActivated(NotificationChannel.FINANCE.channelId)
        getBinding().epaper.binding.toggle.isChecked = notificationSettings.isChannelActivated(NotificationChannel.EPAPER.channelId)
        getBinding().marketing.binding.toggle.isChecked = notificationSettings.isChannelActivated(NotificationChannel.MARKETING.channelId)
        getBinding().podcast.binding.toggle.isChecked = notificationSettings.isChannelActivated(NotificationChannel.PODCAST.channelId)
    }

    private fun toggleExclusives(view: View) {
        // Branches on the checked state as read when the handler runs: checked calls
        // activateChannel with the enum value, and unchecked calls deactivateChannel with only its
        // channelId.
        if (!getBinding().exclusives.binding.toggle.isChecked) notificationSettings.deactivateChannel(NotificationChannel.EXCLUSIVES.channelId) else notificationSettings.activateChannel(NotificationChannel.EXCLUSIVES)
    }

    private fun toggleBreaking(view: View) {
        if (!getBinding().breaking.binding.toggle.isChecked) notificationSettings.deactivateChannel(NotificationChannel.BREAKING.channelId) else notificationSettings.activateChannel(NotificationChannel.BREAKING)
    }

    private fun toggleFinance(view: View) {
        if (!getBinding().finance.binding.toggle.isChecked) notificationSettings.deactivateChannel(NotificationChannel.FINANCE.channelId) else notificationSettings.activateChannel(NotificationChannel.FINANCE)
    }

    private fun toggleEpaper(view: View) {
        if (!getBinding().epaper.binding.toggle.isChecked) notificationSettings.deactivateChannel(NotificationChannel.EPAPER.channelId) else notificationSettings.activateChannel(NotificationChannel.EPAPER)
    }

    private fun toggleMarketing(view: View) {
        if (!getBinding().marketing.binding.toggle.isChecked) notificationSettings.deactivateChannel(NotificationChannel.MARKETING.channelId) else notificationSettings.activateChannel(NotificationChannel.MARKETING)
    }

    private fun togglePodcast(view: View) {
        // Same rule for PODCAST; a new channel needs its own row, a handler like this one and a
        // line in syncSwitchStates.
        if (!getBinding().podcast.binding.toggle.isChecked) notificationSettings.deactivateChannel(NotificationChannel.PODCAST.channelId) else notificationSettings.activateChannel(NotificationChannel.PODCAST)
    }
}
