package remote

/** The start-up records the Application runs once (pairs.ValuePair: device records, then remote config). */
interface FirebaseRepository {
    fun initialize()
}
