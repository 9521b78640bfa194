package com.torsavio.library.map.entity

/** The direction the map view moves in. */
enum class Pos { LEFT, TOP, RIGHT, BOTTOM }
