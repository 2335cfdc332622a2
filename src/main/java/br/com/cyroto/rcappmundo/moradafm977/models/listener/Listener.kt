/*
 * Plain data for a listener as the API sends and receives it through Gson. Every field is nullable
 * because Gson leaves absent JSON fields null. Both classes are Serializable, so a Listener with
 * its Address can travel in a Bundle.
 */
package br.com.cyroto.rcappmundo.moradafm977.models.listener

import java.io.Serializable

class Listener : Serializable {
    var id: String? = null
    var email: String? = null
    var name: String? = null
    var familyName: String? = null
    var phoneNumber: String? = null
    var birthdate: String? = null
    var gender: String? = null
    var occupation: String? = null
    var cpf: String? = null
    var federate: String? = null
    var address: Address? = null
}

class Address : Serializable {
    var cep: String? = null
    var address: String? = null
    var number: String? = null
    var city: String? = null
    var state: String? = null
    var district: String? = null
    var complement: String? = null
}
