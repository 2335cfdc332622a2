package br.com.cyroto.rcappmundo.moradafm977.models

/** The API's empty answer. */
class Empty
