package login

import java.util.regex.Pattern

/** The input patterns of the account forms. */
class PatternRegistry private constructor() {
    enum class PatternType { DEFAULT, EMAIL, PASSWORD }

    fun getPattern(type: PatternType): Pattern = when (type) {
        PatternType.DEFAULT -> Pattern.compile(".+")
        PatternType.EMAIL -> Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")
        PatternType.PASSWORD -> Pattern.compile(".{6,}")
    }

    companion object {
        private val instance = PatternRegistry()

        @JvmStatic
        fun getInstance() = instance
    }
}
