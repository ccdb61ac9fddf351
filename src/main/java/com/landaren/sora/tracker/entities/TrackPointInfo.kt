/*
 * Holds one tracked event, and its nested converter lets greenDAO store a whole record as one JSON
 * string column. Both directions first try the parser set on Tracker.instance, and use
 * JsonParserHolder's parser when that parser is absent or returns null.
 */
package com.landaren.sora.tracker.entities

import androidx.annotation.Keep
import app.appcontext.JsonParserHolder
import app.tracker.Tracker
import java.util.UUID
import org.greenrobot.greendao.converter.PropertyConverter

@Keep
data class TrackPointInfo(
    var applicationId: Long = 0,
    var applicationName:String? = null,
    var msgId: String? = UUID.randomUUID().toString(),
    var eventTime: String? = null,
    var eventId: Long? = null,
    var eventName: String? = null,
    var uploadContent: UploadContentInfo?= null
) {

    class PointConverter : PropertyConverter<TrackPointInfo, String?> {
        override fun convertToDatabaseValue(entityProperty: TrackPointInfo?): String? {
            // Null maps to a null column in both directions, without touching a parser.
            if (entityProperty == null) {
                return null
            }
            val dataStr = Tracker.instance.jsonParser?.toJson(entityProperty) ?:
            JsonParserHolder.jsonParser.toJson(entityProperty)

            return dataStr
        }

        override fun convertToEntityProperty(databaseValue: String?): TrackPointInfo? {
            if (databaseValue == null) {
                return null
            }

            val trackPointInfo: TrackPointInfo? =
                Tracker.instance.jsonParser?.fromJson(databaseValue, TrackPointInfo::class.java) ?:
                JsonParserHolder.jsonParser.fromJson(databaseValue, TrackPointInfo::class.java)
            return trackPointInfo
        }
    }
}
