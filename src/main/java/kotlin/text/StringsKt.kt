/*
 * Declares short-named inline String and CharSequence extensions, each forwarding to one standard
 * library call with fixed arguments such as ignoreCase, a default delimiter or a padding
 * character. The file annotations place them in the StringsKt class next to the standard text
 * functions. Three take a defaultMask whose bit with value 2 replaces the given start index with a
 * default.
 */
@file:JvmMultifileClass
@file:JvmName("StringsKt")

package kotlin.text

/**
 * Keeps text before the first '#', e.g. "a#b#c" gives "a"; with no '#' the whole string is
 * returned.
 */
public inline fun String.D(): String {
    return this.substringBefore("#")
}

public inline fun String.E(delimiter: Char): String {
    return this.substringBefore(delimiter)
}

/**
 * Cuts from the last '.', e.g. "archive.tar.gz" gives "archive.tar"; with no dot the string is
 * unchanged.
 */
public inline fun String.F(): String {
    return this.substringBeforeLast(".")
}


public inline fun String.G(delimiter: Char): String {
    return this.substringBeforeLast(delimiter)
}


public inline fun String.A(delimiter: String): String {
    return this.substringAfter(delimiter)
}


public inline fun String.r(
    oldValue: String,
    newValue: String
): String = replace(oldValue, newValue, ignoreCase = false)


/**
 * Case-insensitive prefix check, so "ABCdef".u("abc") is true.
 */
public inline fun String.u(other: String): Boolean = startsWith(other, ignoreCase = true)


public inline fun String.v(
    other: String,
    startIndex: Int
): Boolean = startsWith(other, startIndex, ignoreCase = true)


/**
 * Matches any casing of the suffix, e.g. "Foo.CLASS".
 */
public inline fun String.d(): Boolean = endsWith(".class", ignoreCase = true)


/**
 * Removes quotes only when the string both starts and ends with one; "\"a" stays as it is.
 */
public inline fun String.p(): String = this.removeSurrounding("\"")


/**
 * Null-aware case-insensitive equality: two nulls are equal, null and non-null are not.
 */
public inline fun String?.g(anotherString: String?): Boolean {
    return this.equals(anotherString, true)
}


// defaultMask 的第 2 位表示使用默认起始位置 0
public inline fun CharSequence.h(
    char: Char,
    startIndex: Int,
    defaultMask: Int
): Int = indexOf(char, if ((defaultMask and 2) != 0) 0 else startIndex, ignoreCase = false)


// defaultMask 的第 2 位表示使用默认起始位置 0
public inline fun CharSequence.i(
    string: String,
    startIndex: Int,
    defaultMask: Int
): Int = indexOf(string, if ((defaultMask and 2) != 0) 0 else startIndex, ignoreCase = false)


public inline fun CharSequence.b(
    other: CharSequence
): Boolean = contains(other, false)


/**
 * A limit of 0 keeps every piece, including empty ones, e.g. "a,,b" split on ',' gives "a", "",
 * "b".
 */
public inline fun CharSequence.s(
    vararg delimiters: Char
): List<String> = split(*delimiters, ignoreCase = false, limit = 0)


public inline fun CharSequence.t(
    vararg delimiters: String
): List<String> = split(*delimiters, ignoreCase = false, limit = 0)


public inline fun CharSequence.w(char: Char): Boolean {
    return startsWith(char,ignoreCase = false)
}


public inline fun String.x(prefix: String): Boolean {
    return startsWith(prefix,ignoreCase = false)
}


public inline fun String.y(
    prefix: String,
    startIndex: Int
): Boolean {
    return startsWith(prefix,startIndex,ignoreCase = false)
}


public inline fun CharSequence.e(suffix: Char): Boolean {
    return endsWith(suffix,ignoreCase = false)
}


public inline fun String.f(suffix: String): Boolean {
    return endsWith(suffix, ignoreCase = false)
}


public inline fun String.z(delimiter: Char): String {
    return this.substringAfter(delimiter)
}


public inline fun String.C(delimiter: Char): String {
    return this.substringAfterLast(delimiter)
}

/**
 * Text after the last '.', or empty when there is no dot, e.g. "file.txt" gives "txt".
 */
public inline fun String.B(): String {
    return this.substringAfterLast('.', "")
}

/**
 * "7".l(3) gives "007"; strings already at least length long are unchanged.
 */
public inline fun String.l(length: Int): String = padStart(length, '0')


/**
 * Strips one trailing "Client", matching case exactly.
 */
public inline fun String.o(): String {
    return removeSuffix("Client")
}

public inline fun CharSequence.a(
    char: Char
): Boolean = contains(char, ignoreCase = false)

public inline fun String.q(
    oldValue: Char,
    newValue: Char
): String = replace(oldValue, newValue, ignoreCase = false)


// defaultMask 的第 2 位表示使用默认起始位置 lastIndex
public inline fun CharSequence.j(
    char: Char,
    startIndex: Int,
    defaultMask: Int
): Int {
    // With the bit set, the backward search starts at lastIndex and covers the whole text.
    return lastIndexOf(char,if ((defaultMask and 2) != 0) lastIndex else startIndex,false)
}


public inline fun CharSequence.k(
    string: String,
): Int {
    // Case-sensitive backward search, returning -1 when string does not occur.
    return lastIndexOf(string)
}


public fun String.H(): String {
    // Removes leading whitespace up to '|' on each line and drops a blank first and last line.
    return this.trimMargin()
}


public inline fun String.c(): String {
    // Drops the first character; an empty string stays empty.
    return drop(1)
}

/**
 * 扩展函数：处理"Infinity"的忽略大小写匹配
 */
public inline fun String.m(thisOffset: Int, length: Int): Boolean {
    // Compares length characters from thisOffset with the start of "Infinity", ignoring case;
    // false if either range runs past its string.
    return regionMatches(thisOffset, "Infinity", 0, length, ignoreCase = true)
}

/**
 * 扩展函数：处理区分大小写的文本区域匹配
 */
public inline fun String.n(thisOffset: Int, text: String, otherOffset: Int, length: Int): Boolean {
    return regionMatches(thisOffset, text, otherOffset, length, ignoreCase = false)
}
