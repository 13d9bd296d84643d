package functions

// The function types under the names the program's Kotlin files import.
typealias UnaryAction = Function1<Any?, Any?>
typealias UnaryFunction = Function1<Any?, Any?>
typealias BinaryAction = Function2<Any?, Any?, Any?>
typealias BinaryFunction = Function2<Any?, Any?, Any?>
