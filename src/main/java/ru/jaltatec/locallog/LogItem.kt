/*
 * Room entity for one log row; null id lets database assign one.
 */
package ru.jaltatec.locallog

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class LogItem(
    @PrimaryKey(autoGenerate = true)
    val id: Long?,
    val timestamp: Long,
    val type: String,
    val text: String,
)
