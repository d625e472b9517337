package config

/** The survey service's client settings that its timeout blocks are built with (they read nothing from it). */
class AppConfig
