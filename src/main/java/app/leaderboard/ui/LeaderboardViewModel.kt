package app.leaderboard.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.leaderboard.LeaderboardRepository
import app.leaderboard.LeaderboardRepository.LeaderboardItem
import app.result.ApiResponse
import app.result.toApiResponse
import kotlinx.coroutines.launch

/**
 * The leaderboard tab's data: the season leaderboard and each race's, as the repository lists them.
 */
class LeaderboardViewModel(
    private val leaderboardRepository: LeaderboardRepository,
) : ViewModel() {
    private val items = MutableLiveData<ApiResponse<List<LeaderboardItem>, Throwable>>(ApiResponse.Idle)

    fun state(): LiveData<ApiResponse<List<LeaderboardItem>, Throwable>> = items

    /** Loads the leaderboards again: Idle until they are in. */
    fun reset() {
        items.value = ApiResponse.Idle
        viewModelScope.launch {
            items.value = leaderboardRepository.loadItems().toApiResponse()
        }
    }
}
