// Stand-in for the Parse.ly Android SDK (not served): thrown when the tracker is used before ParselyTracker.init.
package com.parsely.parselyandroid

class ParselyNotInitializedException :
    Exception("Parse.ly client has not been initialized. Call ParselyTracker#init before using the SDK.")
