package p.haeg.adapter

/** The device an integration report comes from. */
internal data class DeviceInfoModel(
    val model: String,
    val osVersion: String
)
