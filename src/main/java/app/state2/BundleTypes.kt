package app.state2

import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.util.SparseArray
import java.io.Serializable

/**
 * Types that [Bundle] can store natively.
 */
val bundleTypes: List<Class<out Any>> = listOf(
    Boolean::class.java,
    BooleanArray::class.java,
    Double::class.java,
    DoubleArray::class.java,
    Int::class.java,
    IntArray::class.java,
    Long::class.java,
    LongArray::class.java,
    String::class.java,
    Array<String>::class.java,
    Binder::class.java,
    Bundle::class.java,
    Byte::class.java,
    ByteArray::class.java,
    Char::class.java,
    CharArray::class.java,
    CharSequence::class.java,
    Array<CharSequence>::class.java,
    ArrayList::class.java,
    Float::class.java,
    FloatArray::class.java,
    Parcelable::class.java,
    Array<Parcelable>::class.java,
    Serializable::class.java,
    Short::class.java,
    ShortArray::class.java,
    SparseArray::class.java,
    Size::class.java,
    SizeF::class.java,
)
