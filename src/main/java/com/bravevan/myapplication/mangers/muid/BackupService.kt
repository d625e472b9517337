/*
 * Backs up and restores one preference string, the muid, through Android's key/value backup.
 * onBackup writes it as a single entity under MUID_KEY, and onRestore puts it back into
 * MuidPreferences when that key arrives.
 */
package com.bravevan.myapplication.mangers.muid

import android.app.backup.BackupAgent
import android.app.backup.BackupDataInput
import android.app.backup.BackupDataOutput
import android.os.ParcelFileDescriptor
import muid.MuidPreferences

class BackupService : BackupAgent() {
    override fun onBackup(
        oldState: ParcelFileDescriptor?,
        data: BackupDataOutput?,
        newState: ParcelFileDescriptor?
    ) {
        // Nothing is written when the preferences are unavailable or hold no muid, so such a
        // backup has no entity.
        MuidPreferences.prefs?.getString("muid", null)?.let { muid ->
            val bytes = muid.toByteArray()
            // The header size must equal the number of bytes written next, which is the encoded
            // length rather than the character count.
            data?.writeEntityHeader(MUID_KEY, bytes.size)
            data?.writeEntityData(bytes, bytes.size)
        }
    }

    override fun onRestore(data: BackupDataInput?, appVersionCode: Int, newState: ParcelFileDescriptor?) {
        // Entities with any other key are passed over by skipEntityData without being read.
        while (data?.readNextHeader() == true) {
            val key = data.key
            val dataSize = data.dataSize

            if (key == MUID_KEY) {
                val bytes = ByteArray(dataSize)
                data.readEntityData(bytes, 0, dataSize)
                val muid = String(bytes)
                MuidPreferences.prefs?.edit()?.putString("muid", muid)?.apply()
            }

            data.skipEntityData()
        }
    }

    companion object {
        const val MUID_KEY = "muid"
    }
}
