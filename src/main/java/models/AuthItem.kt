package models

/** An item the sign-in sheet lists (Auth0Fragment.onItemsLoaded). */
class AuthItem
