/*
 * Loads the country list as a Result that carries either the countries or an error.
 */
package country

import app.result.Result
import com.draravel.secondscreen.engine.contentfulapi.model.Country

interface CountrySource {
    suspend fun fetchCountries(): Result<List<Country>, Throwable>
}
