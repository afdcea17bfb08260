/*
 * Holds an account id together with its list of NFT values.
 */
package app.profile

import com.draravel.secondscreen.engine.profile.NFT

data class NearAccount(val id: String, val nfts: List<NFT>)
