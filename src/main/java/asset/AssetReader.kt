package asset

/**
 * 资源文件查找：同名文件依次在 assets 根目录和 h5_res 目录下找
 */
object AssetReader {
    fun readCandidateNames(name: String): List<String> = listOf(name, "h5_res/$name")
}
