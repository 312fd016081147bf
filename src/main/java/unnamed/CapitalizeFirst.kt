package unnamed

/** The text with its first letter in upper case ("sábado, 6 de fevereiro" -> "Sábado, 6 de fevereiro"). */
fun String.capitalizeFirst(): String = replaceFirstChar { it.uppercase() }
