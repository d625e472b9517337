/*
 * Bundles several unrelated zero-argument actions into one lambda type. kind selects the branch,
 * and target is cast to the type that branch expects, so a mismatched pair throws
 * ClassCastException on invoke. Each branch returns its computed value or Unit.
 */
package app.layout

import G4.P_2
import G4.t_2
import androidx.room.RoomDatabase
import io.getstream.avatarview.AvatarView
import kotlin.jvm.internal.Lambda
import l0.f0_2
import ll.C_2

class ActionLambda(val target : Any,
                   val kind : Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return when(kind) {
            0 -> {
                val v = target as Alert
                // Kind 0 returns one value read from the Alert minus two others.
                Alert.d(v) - Alert.g(v) - Alert.c(v)
            }
            1 -> {
                val v = target as P_2
                val c: RoomDatabase = v.c
                val o = P4.b(
                    c,
                    "read_it_later_sync_work",
                    v,
                    0
                )
                // The object built from the database and the target is passed to c.o before t_2.b
                // runs on the same target's fields.
                c.o(o)
                t_2.b(
                    v.b,
                    v.c,
                    v.e
                )
                Unit
            }
            2 -> {
                target as R0.e_2
                target.K1()
            }
            3 -> {
                S.j_2((target as f0_2).getValue() as Function1<*, *>)
            }
            4 -> {
                ((target) as AvatarView).invalidate()
                Unit
            }
            else -> {
                // Every kind other than 0 to 4 lands here.
                val v = target as j2.d_2
                val path = v.d.invoke() as C_2
                // A result of -1 is rejected with the message below; any other path is passed on
                // with true.
                if (ml.c_2.a(path) == -1) {
                    throw IllegalStateException(
                        "OkioStorage requires absolute paths, but did not get an absolute path from " +
                                "producePath = ${v.d}, instead got $path")
                }
                C_2.a_2.a(path.a.C(), true)
            }
        }
    }
}
