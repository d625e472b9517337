// Stand-in for Firebase Realtime Database (not served): thrown for a value the database cannot hold.
package com.google.firebase.database

class DatabaseException(message: String) : RuntimeException(message)
