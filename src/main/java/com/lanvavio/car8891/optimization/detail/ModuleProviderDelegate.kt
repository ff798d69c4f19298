/*
 * Wraps an IGaProvider, forwarding all its members, and adds nullable record and value strings.
 */
package com.lanvavio.car8891.optimization.detail

import com.lanvavio.car8891.ga.IGaProvider

class ModuleProviderDelegate(
    val record: String?, val value: String?, private val provider: IGaProvider
) : IGaProvider by provider
