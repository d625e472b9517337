// Stand-in for the Parse.ly Android SDK (not served): thrown by a second ParselyTracker.init.
package com.parsely.parselyandroid

class ParselyAlreadyInitializedException :
    Exception("Parse.ly SDK has been already initialized. Reinitialization is not supported.")
