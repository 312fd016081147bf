package unnamed

interface PrivacyPolicyListener {
    fun onResult(result: PrivacyPolicyResult)
}
